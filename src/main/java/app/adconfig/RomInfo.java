/*
 * Plain holder for a device ROM's type code, version, names, brand and description. It offers a
 * case-insensitive name check and a readable toString that shows only romType and romVersion.
 */
package app.adconfig;

import app.ads.delay.AdPlacementResolver;

public final class RomInfo {
    /**
     * Numeric code that toString turns into a ROM label; the switch there defines the accepted
     * range.
     */
    public int romType;
    public String romVersion;
    public String name;
    public String alias;
    public String brand;
    public String romDescription;

    /**
     * Returns true as soon as any candidate equals name or alias ignoring case, e.g. "android"
     * matches a name of "Android"; no candidates gives false. A null name or alias never matches,
     * while a null candidate throws a NullPointerException.
     */
    public final boolean matchesAnyName(String... names) {
        for (String candidate : names) {
            if (candidate.equalsIgnoreCase(this.name) || candidate.equalsIgnoreCase(this.alias)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RomInfo{romName=");
        // romType must lie in 1 to 26, and each code maps to exactly one label, so 1 prints
        // Android and 26 prints Google.
        switch (this.romType) {
            case 1:
                sb.append("Android");
                break;
            case 2:
                sb.append("EMUI");
                break;
            case 3:
                sb.append("MIUI");
                break;
            case 4:
                sb.append("ColorOS");
                break;
            case 5:
                sb.append("RelameUI");
                break;
            case 6:
                sb.append("OxygenOS");
                break;
            case 7:
                sb.append("FuntouchOS");
                break;
            case 8:
                sb.append("OriginOS");
                break;
            case 9:
                sb.append("Flyme");
                break;
            case 10:
                sb.append("MyOS");
                break;
            case 11:
                sb.append("ZUI");
                break;
            case 12:
                sb.append("VIBE");
                break;
            case 13:
                sb.append("SmartisanOS");
                break;
            case 14:
                sb.append("EUI");
                break;
            case 15:
                sb.append("QiKU");
                break;
            case 16:
                sb.append("CoolLife");
                break;
            case 17:
                sb.append("DidoOS");
                break;
            case 18:
                sb.append("FreemeOS");
                break;
            case 19:
                sb.append("AmigoOS");
                break;
            case 20:
                sb.append("ASUS");
                break;
            case 21:
                sb.append("LG");
                break;
            case 22:
                sb.append("ONEUI");
                break;
            case 23:
                sb.append("HTCSense");
                break;
            case 24:
                sb.append("SONY");
                break;
            case 25:
                sb.append("HiOS");
                break;
            case 26:
                sb.append("Google");
                break;
            default:
                // Any other romType, including the default 0, ends in a NullPointerException, so
                // romType must be set before toString is called.
                throw null;
        }
        sb.append(", romVersion=");
        // AdPlacementResolver.concat receives the builder, the version and the closing brace to
        // finish the text.
        return AdPlacementResolver.concat(sb, this.romVersion, "}");
    }
}
