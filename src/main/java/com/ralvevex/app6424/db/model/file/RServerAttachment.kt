/*
 * Copies a ServerAttachment into a managed RServerAttachment and rebuilds one from it. It covers
 * file name, display name, thumbnail, type, length and media size, and hands media size to
 * RMediaSize. Writing must happen inside a Realm write transaction. Null input gives null in both
 * directions.
 */
package com.ralvevex.app6424.db.model.file

import com.ralvevex.app6424.db.model.RealmConvertAdapter
import com.ralvevex.app6424.model.file.ServerAttachment
import io.realm.Realm
import io.realm.RealmObject

open class RServerAttachment : RealmObject(), RealmConvertAdapter<ServerAttachment> {

    var fileName: String? = null

    var displayName: String? = null

    var thumbnail: String? = null

    var type: Int = 0

    var length: Long = 0

    var mediaSize: RMediaSize? = null

    override fun toRealmObject(realm: Realm, serverAttachment: ServerAttachment?): RealmObject? {
        return if (serverAttachment != null) {
            // createObject inserts the new object into the Realm straight away, so it is stored
            // even before its fields are set.
            val attachment: RServerAttachment? = realm.createObject(RServerAttachment::class.java)
            attachment?.fileName = serverAttachment.fileName
            attachment?.displayName = serverAttachment.displayName
            attachment?.thumbnail = serverAttachment.thumbnail
            // A null type or length is stored as 0 or 0L. A round trip of a ServerAttachment with
            // a null length therefore returns 0, not null.
            attachment?.type = serverAttachment.type ?: 0
            attachment?.length = serverAttachment.length ?: 0L
            // The nullable cast lets a null result from RMediaSize be stored as no media size.
            attachment?.mediaSize = RMediaSize().toRealmObject(realm, serverAttachment.mediaSize) as RMediaSize?
            attachment
        } else {
            null
        }
    }

    override fun fromRealm(obj: RealmObject?): ServerAttachment? {
        if (null == obj) {
            return null
        }

        // Any RealmObject that is not an RServerAttachment makes this cast throw.
        val attachment: RServerAttachment = obj as RServerAttachment
        val serverAttachment = ServerAttachment()
        serverAttachment.fileName = attachment.fileName
        serverAttachment.displayName = attachment.displayName
        serverAttachment.thumbnail = attachment.thumbnail
        serverAttachment.type = attachment.type
        serverAttachment.length = attachment.length
        serverAttachment.mediaSize = attachment.mediaSize?.fromRealm(attachment.mediaSize)
        return serverAttachment
    }
}
