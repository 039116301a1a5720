/*
 * An immutable pair of two ints; the getters return the public final fields.
 */
package pair;

/**
 * 广告消耗类型与其权重。
 */
public final class TypeWeightPair {
    /** 默认：类型 1，权重 1。 */
    public static final TypeWeightPair DEFAULT = new TypeWeightPair(1, 1);

    /**
     * Both fields are final, so a shared instance such as DEFAULT cannot change.
     */
    public final int type;
    public final int weight;

    public TypeWeightPair(int type, int weight) {
        this.type = type;
        this.weight = weight;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }
}
