package com.belnotra.core;

public final class R$styleable {
  public static int[] DirectionView = new int[] {
    2130903133, 2130903165
  };
  /**
   * Each *_x index is the position of that attribute's value in the array above. For example,
   * index 0 holds 2130903133, the same value as R$attr.color. Reordering an array requires
   * renumbering its indexes.
   */
  public static int DirectionView_color = 0;
  public static int DirectionView_direction = 1;
  public static int[] MarqueeBorderLayout = new int[] {
    2130903086, 2130903344
  };
  public static int MarqueeBorderLayout_auto = 0;
  public static int MarqueeBorderLayout_radius = 1;
  public static int[] RoundImageView = new int[] {
    2130903103, 2130903104, 2130903157, 2130903293, 2130903294, 2130903350, 2130903351, 2130903443
  };
  public static int RoundImageView_border_color = 0;
  public static int RoundImageView_border_width = 1;
  public static int RoundImageView_corner_radius = 2;
  public static int RoundImageView_leftBottom_corner_radius = 3;
  public static int RoundImageView_leftTop_corner_radius = 4;
  public static int RoundImageView_rightBottom_corner_radius = 5;
  public static int RoundImageView_rightTop_corner_radius = 6;
  public static int RoundImageView_type = 7;

  private R$styleable() {
  }
}
