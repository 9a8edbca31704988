/*
 * Converts a Location to a Realm-stored RLocation and back. It copies the address and id, and
 * hands coordinates to RCoordinates in both directions. A null input gives null either way.
 */
package com.ralvevex.app6424.db.model.chat

import com.ralvevex.app6424.db.model.RealmConvertAdapter
import com.ralvevex.app6424.db.model.store.RCoordinates
import com.ralvevex.app6424.model.Location
import io.realm.Realm
import io.realm.RealmObject

open class RLocation : RealmObject(), RealmConvertAdapter<Location> {

    var address: String? = null

    var id: Int = 0

    var rCoordinates: RCoordinates? = null

    override fun toRealmObject(realm: Realm, location: Location?): RLocation? {
        var rLocation: RLocation? = null
        if (location != null) {
            // Realm's createObject adds a managed object and needs a write transaction to be open
            // on this Realm.
            rLocation = realm.createObject(RLocation::class.java)
            rLocation.address = location.address
            rLocation.id = location.id
            // The cast to non-null RCoordinates throws if RCoordinates returns null here.
            val coordinates: RCoordinates = RCoordinates().toRealmObject(realm, location.coordinates) as RCoordinates
            rLocation.rCoordinates = coordinates
        }
        return rLocation
    }

    override fun fromRealm(realmObject: RealmObject?): Location? {
        var location: Location? = null
        if (null != realmObject) {
            // The cast throws if any other RealmObject subtype is passed.
            val rLocation = realmObject as RLocation
            location = Location()
            location.address = rLocation.address
            location.id = rLocation.id
            // Coordinates stay null when no RCoordinates is stored.
            location.coordinates = rLocation.rCoordinates?.fromRealm(rLocation.rCoordinates)
        }
        return location
    }
}
