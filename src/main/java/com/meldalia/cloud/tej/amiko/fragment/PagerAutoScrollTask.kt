/*
 * Steps the settings fragment's slide pager forward each time it runs, reading and advancing the
 * page counter held on the fragment; nothing happens while the fragment has no binding.
 */
package com.meldalia.cloud.tej.amiko.fragment

internal class PagerAutoScrollTask(val fragment: JioDriveSettingFragment) : Runnable {

    override fun run() {

        if (fragment.binding != null) {

            // A counter above 2 wraps to 0 and shows item 0 without advancing, so the following
            // run shows item 0 again before moving on to 1.
            if (fragment.page > 2) {
                fragment.page = 0

                if (fragment.binding?.settingSlidePager != null) {
                    fragment.binding?.settingSlidePager?.setCurrentItem(fragment.page)
                }

            } else {
                if (fragment.binding?.settingSlidePager != null) {
                    fragment.binding?.settingSlidePager?.setCurrentItem(fragment.page)

                    fragment.page++
                }
            }
        }

    }

}
