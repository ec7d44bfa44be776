/*
 * Concrete BaseResult whose payload is a loose map of JSON values, keeping the type argument
 * visible at runtime.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MapResult : BaseResult<HashMap<String,Any>>(){
}
