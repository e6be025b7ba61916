package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LocaleFontProviderTest {

    @Test
    fun theDevicesLanguagePicksItsScriptsTypographyAndOthersGetEnglish() {
        assertTrue(LocaleFontProvider.fontForLocale(Locale("bn")) is CoreTypography)
        assertTrue(LocaleFontProvider.fontForLocale(Locale("kn")) is JioTextStyles)
        assertEquals(
            FontFamily(Font(R.font.noto_sans_tamil_regular)),
            LocaleFontProvider.fontForLocale(Locale("ta")).headingM.textStyle.fontFamily
        )
        assertTrue(LocaleFontProvider.fontForLocale(Locale("de")) is JdsTypography)
    }
}
