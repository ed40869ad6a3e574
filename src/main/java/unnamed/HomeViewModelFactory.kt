package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored. Only request HomeViewModel, since the cast is unchecked.
        return HomeViewModel(activity) as T
    }
}
