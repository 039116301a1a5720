package rom

/**
 * ROM name and version of the device, filled by DeviceUtils.getRomInfo().
 */
class RomInfo {
    var romName: String = ""
    var romVersion: String = ""
}
