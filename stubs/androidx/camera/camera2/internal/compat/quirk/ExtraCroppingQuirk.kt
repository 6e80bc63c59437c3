// Stand-in for androidx.camera.camera2's ExtraCroppingQuirk: only the type this library looks up.
package androidx.camera.camera2.internal.compat.quirk

/** Marks a device whose camera output is cropped more than requested. */
class ExtraCroppingQuirk
