package viewmodel

import androidx.fragment.app.Fragment
import app.home.HomePageRegistry
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.base.home.HomeListProvider
import com.xiaomi.mico.base.home.HomePageDescriptor
import com.xiaomi.mico.base.home.HomePageType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * HomeActivity's view model: the fragment factory of each home page, read from the registered page
 * providers. The map stays empty until loadHomeData runs.
 */
class HomeViewModel : BaseViewModel() {

    private val _fragmentFactories = MutableStateFlow<Map<HomePageType, () -> Fragment?>>(emptyMap())
    val fragmentFactories: StateFlow<Map<HomePageType, () -> Fragment?>> = _fragmentFactories.asStateFlow()

    /**
     * Collects the device and group pages of every provider, in registry order. A page type listed
     * twice keeps its first factory.
     */
    fun loadHomeData() {
        val factories = linkedMapOf<HomePageType, () -> Fragment?>()
        for (provider in HomePageRegistry.getInstance().getPageList()) {
            val listProvider = provider as HomeListProvider
            for (page in listProvider.getDeviceList() + listProvider.getGroupList()) {
                val descriptor = page as HomePageDescriptor
                factories.putIfAbsent(descriptor.pageType, descriptor.factory)
            }
        }
        _fragmentFactories.value = factories
    }
}
