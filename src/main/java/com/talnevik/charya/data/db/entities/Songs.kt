/*
 * Describes one song row, with play, favourite and download state stored beside its metadata, and
 * lets songs be passed in a Parcel. The Parcel constructor reads the nine fields in the order
 * writeToParcel writes them, so the two must change together.
 */
package com.talnevik.charya.data.db.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talnevik.charya.utils.Constants

@Entity(
    tableName = "song"
)
data class Songs(
    @PrimaryKey(autoGenerate = false)
    var id: Long = Constants.SONG_ID_DEFAULT,

    @ColumnInfo(name = "coverUri")
    val cover: String = "",

    @ColumnInfo(name = "title")
    val title: String = "Song",

    @ColumnInfo(name = "title_hindi")
    val titleHindi: String = "",

    @ColumnInfo(name = "artist")
    val artistName: String = "Artist",

    @ColumnInfo(name = "duration")
    val duration: Long = -1,

    @ColumnInfo(name = "isFav")
    val isFav: Boolean = false,

    @ColumnInfo(name = "isPlaying")
    var isPlaying: Boolean = false,

    @ColumnInfo(name = "downloadPath")
    var downloadPath : String? = null

) : Parcelable {

    /**
     * Booleans travel as one byte, 1 for true, and any nonzero byte reads back as true.
     * downloadPath is the only string read without !!, so it alone may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(cover)
        parcel.writeString(title)
        parcel.writeString(titleHindi)
        parcel.writeString(artistName)
        parcel.writeLong(duration)
        parcel.writeByte(if (isFav) 1 else 0)
        parcel.writeByte(if (isPlaying) 1 else 0)
        parcel.writeString(downloadPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Songs> {
        override fun createFromParcel(parcel: Parcel): Songs {
            return Songs(parcel)
        }

        override fun newArray(size: Int): Array<Songs?> {
            return arrayOfNulls(size)
        }
    }
}
