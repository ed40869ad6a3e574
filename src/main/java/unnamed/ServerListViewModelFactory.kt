/*
 * Ignores the requested class, always builds a ServerListViewModel for the given activity and
 * casts it unchecked to T.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ServerListViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {
    @Override
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ServerListViewModel(activity) as T
    }
}
