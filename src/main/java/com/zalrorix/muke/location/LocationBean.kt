/*
 * A serializable, Jackson-mapped location value holding an address and coordinates. Unknown JSON
 * keys are ignored. Equality and hashing look only at longitude and latitude, so two beans at the
 * same point with different addresses are equal. from() copies an AMap fix and builds an address
 * from its region fields when the SDK address is blank.
 */
package com.zalrorix.muke.location

import com.amap.api.location.AMapLocation
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LocationBean : Serializable {

    @JvmField
    @JsonProperty("address")
    var address: String? = null

    @JvmField
    @JsonProperty("latitude")
    var latitude = 0.0

    @JvmField
    @JsonProperty("longitude")
    var longitude = 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return longitude == (other as LocationBean).longitude
                && latitude == other.latitude
    }

    /**
     * Combines the same two coordinates that equals compares, so equal beans hash alike.
     */
    override fun hashCode(): Int {
        var result = longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        return result
    }

    companion object {
        fun from(location: AMapLocation): LocationBean {
            return LocationBean().apply {
                this.longitude = location.longitude
                this.latitude = location.latitude
                this.address = location.address?.trim()

                // When the address is blank, the region parts are joined with commas and null
                // parts are skipped. For example, a country "A", a null province and a city "C"
                // give "A,C". If all the parts are null, the address becomes an empty string.
                if (this.address.isNullOrBlank()) {
                    this.address = listOf(
                        location.country,
                        location.province,
                        location.city,
                        location.district,
                        location.street
                    ).filterNotNull().joinToString(separator = ",")
                        .trim()
                }
            }
        }
    }
}
