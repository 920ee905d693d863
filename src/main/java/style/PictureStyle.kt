package style

import com.luck.picture.lib.style.PictureParameterStyle

/**
 * The picker and cropper style. Screens read and set its isChangeStatusBarFontColor (false: light
 * status-bar text).
 */
class PictureStyle : PictureParameterStyle()
