// Stand-in for androidx.camera.camera2's TorchFlashRequiredFor3aUpdateQuirk: only the members this library calls.
package androidx.camera.camera2.internal.compat.quirk

/** Marks a device that needs the torch for 3A updates; [a] lists the camera's auto-exposure modes. */
class TorchFlashRequiredFor3aUpdateQuirk(@JvmField val a: IntArray?)
