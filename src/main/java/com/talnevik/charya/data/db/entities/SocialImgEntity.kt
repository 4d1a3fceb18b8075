/*
 * Describes one image row of social_img and lets it be passed in a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them.
 */
package com.talnevik.charya.data.db.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "social_img")
data class SocialImgEntity(
	@PrimaryKey(autoGenerate = true)
	var id: Long= 0,

	@ColumnInfo(name = "name")
	var name: String,

	@ColumnInfo(name = "img_path")
	var imgPath: String,

	@ColumnInfo(name = "cat_id")
	var catId: Int= 0,
) : Parcelable {

	/**
	 * readString()!! throws on null. writeToParcel never writes null here, because name and
	 * imgPath are non-null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readLong(),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(id)
		parcel.writeString(name)
		parcel.writeString(imgPath)
		parcel.writeInt(catId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SocialImgEntity> {
		override fun createFromParcel(parcel: Parcel): SocialImgEntity {
			return SocialImgEntity(parcel)
		}

		override fun newArray(size: Int): Array<SocialImgEntity?> {
			return arrayOfNulls(size)
		}
	}
}
