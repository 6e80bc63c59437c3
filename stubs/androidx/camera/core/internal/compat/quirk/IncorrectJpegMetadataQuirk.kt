// Stand-in for androidx.camera.core's IncorrectJpegMetadataQuirk: only the type this library looks up.
package androidx.camera.core.internal.compat.quirk

/** Marks a device that writes wrong JPEG metadata. */
class IncorrectJpegMetadataQuirk
