package mapping;

/**
 * The statistics types as plain ints, numbered from 1 (ReportEventFactory: 1 = "umeng",
 * 2 = "nothing"). values(count) lists the types 1..count in order; indexOf(type) gives a type's
 * position in that list, so type 1 is index 0.
 */
public final class StatisticsTypes {

    public static int[] values(int count) {
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = i + 1;
        }
        return types;
    }

    public static int indexOf(int type) {
        return type - 1;
    }
}
