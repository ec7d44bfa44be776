/*
 * An FJBaseBean whose payload is a FujianHeadBeatInfo, read by Jackson with unknown fields
 * ignored.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class FujianHeadBeatBase : FJBaseBean<FujianHeadBeatInfo>()
