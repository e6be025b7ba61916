/*
 * ViewModel that owns an Rx CompositeDisposable and two string-keyed maps; onCleared disposes
 * every held subscription through clear and leaves the maps as they are.
 */
package unnamed

import com.galsavik.ds.compose.colors.AppThemeColors
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

class ThemeViewModel : ViewModel() {

    var disposables = CompositeDisposable()
    val resourceIds = hashMapOf<String, Int>()
    val themeColorsByName = hashMapOf<String, AppThemeColors>()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
