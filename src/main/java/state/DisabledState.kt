package state

/** Work that is switched off. */
class DisabledState : WorkState(0)
