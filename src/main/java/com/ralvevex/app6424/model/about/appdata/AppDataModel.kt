package com.ralvevex.app6424.model.about.appdata

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * One contact section of the about screen (locations, phones or e-mails): its title, icon, the
 * lines it lists and which section a click on it opens.
 */
class AppDataModel(
        @StringRes val sectionTitleId: Int,
        @DrawableRes val sectionLogoId: Int,
        val dataList: List<String>,
        val sectionType: SectionType
)
