// Stand-in for androidx.camera.camera2's CaptureSessionOnClosedNotCalledQuirk: only the type this library looks up.
package androidx.camera.camera2.internal.compat.quirk

/** Marks a device whose capture session does not report being closed. */
class CaptureSessionOnClosedNotCalledQuirk
