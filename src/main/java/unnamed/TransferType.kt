/*
 * Transfer kinds. Each is constructed with a raw string equal to its own name. rawValue is a plain
 * constructor parameter, not a property, so it is not kept.
 */
package unnamed

internal enum class TransferType(rawValue: String) {
    none("none"),
    repoToRepo("repoToRepo"),
    shareToRepo("shareToRepo"),
    repoToShare("repoToShare"),
    tfTotf("tfTotf"),
    tfToRepo("tfToRepo"),
    repoTotf("repoTotf");
}
