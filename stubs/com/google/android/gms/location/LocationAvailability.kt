// Stand-in for play-services-location's LocationAvailability: only the members this library calls.
package com.google.android.gms.location

/** Location availability; a status [q] of 1000 or more means no location is available. */
class LocationAvailability(@JvmField val q: Int)
