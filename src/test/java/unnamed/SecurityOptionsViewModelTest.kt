package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.fluttermodules.SecurityOptionsEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityOptionsViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theStoredSecurityIsTheSelectedOptionAndSettingAPassphraseNavigates() {
        AMPreferences.applyString(context, "SelectedSecurity", "deviceLock")
        val viewModel = SecurityOptionsViewModel()

        val options = viewModel.getSecurityOptions(context)

        // No signed-in user: none, device lock and "set a passphrase".
        assertEquals(
            listOf(SecurityOptionsEnum.none.rawValue, SecurityOptionsEnum.deviceLock.rawValue, SecurityOptionsEnum.setPassphrase.rawValue),
            options.map { it.id }
        )
        assertEquals(listOf(false, true, false), options.map { it.selected })
        assertEquals(listOf(false, false, true), options.map { it.shouldNavigate })
        assertEquals(SecurityOptionsEnum.deviceLock, viewModel.selectedOption)
    }
}
