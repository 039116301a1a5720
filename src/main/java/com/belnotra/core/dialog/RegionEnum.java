package com.belnotra.core.dialog;

/**
 * Companies named by platformConf.company in LeyunAdConf.json; DialogTool picks each one's
 * privacy policy page by the constant name.
 */
public enum RegionEnum {
    leyun,
    belnotra,
    lefan,
    xuezhonghua,
    yufengyou,
    juwanle,
    yunyun,
    aotian,
    fuyao,
    tanchimao,
    naiyouya,
    shangyu
}
