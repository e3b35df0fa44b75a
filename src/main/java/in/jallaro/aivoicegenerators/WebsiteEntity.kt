package `in`.jallaro.aivoicegenerators

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved favourite: one row of the table websites. */
@Entity(tableName = "websites")
data class WebsiteEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val title: String?,
    val description: String?,
    val websiteUrl: String?,
    val favorite: Boolean
)
