// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.models

/** What the picker / capture offers. Only images are supported by this stand-in. */
enum class MXPickerType {
    Image
}
