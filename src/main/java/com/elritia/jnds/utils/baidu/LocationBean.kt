/*
 * Holds one resolved location for Jackson mapping, with equality defined by latitude and longitude
 * alone.
 */
package com.elritia.jnds.utils.baidu

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LocationBean {
    @JsonProperty("address")
    var address: String? = null

    @JsonProperty("city")
    var city: String? = null

    /**
     * Defaults to 0.0 until set, as latitude does, so two unset beans compare equal.
     */
    @JsonProperty("longitude")
    var longitude: Double = 0.toDouble()

    @JsonProperty("district")
    var district: String? = null

    @JsonProperty("streetName")
    var streetName: String? = null

    @JsonProperty("latitude")
    var latitude: Double = 0.toDouble()

    @JsonProperty("streetNumber")
    var streetNumber: String? = null

    @JsonProperty("province")
    var province: String? = null

    /**
     * BDPosition fills this with seconds since the epoch.
     */
    @JsonProperty("detectedTime")
    var detectedTime: Long = 0

    @JsonProperty("carrier")
    var carrier: Int = 0

    @JsonProperty("locationType")
    var locationType: Int = 0


    @JsonProperty("coordinateType")
    var coordinateType: String? = null

    @JsonProperty("country")
    var country: String? = null

    @JsonProperty("accuracy")
    var accuracy: Float = 0.toFloat()

    @JsonProperty("networkLocationType")
    var networkLocationType: String? = null

    /**
     * Two beans at the same coordinates are equal even if their address, time or other fields
     * differ. A NaN coordinate never equals anything, itself included, because doubles are
     * compared by value.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is LocationBean) other.latitude == latitude && other.longitude == longitude else false
    }

    /**
     * Built from latitude and longitude only, so that beans equal by [equals] share a hash code.
     * Adding 0.0 turns -0.0 into 0.0, which [equals] treats as the same value.
     */
    override fun hashCode(): Int {
        return 31 * (latitude + 0.0).hashCode() + (longitude + 0.0).hashCode()
    }

    override fun toString(): String {
        // Lists every field except accuracy and networkLocationType.
        return "Location(address=$address, city=$city, longitude=$longitude, district=$district, streetName=$streetName, latitude=$latitude, streetNumber=$streetNumber, province=$province, detectedTime=$detectedTime, carrier=$carrier, locationType=$locationType, coordinateType=$coordinateType, country=$country)"
    }

}
