// Stand-in for androidx.camera.camera2's SmallDisplaySizeQuirk: only the type this library looks up.
package androidx.camera.camera2.internal.compat.quirk

/** Marks a device that reports a display size smaller than its real one. */
class SmallDisplaySizeQuirk
