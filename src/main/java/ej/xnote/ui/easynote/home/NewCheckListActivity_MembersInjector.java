/*
 * Fills the injectable fields of a NewCheckListActivity from three providers. injectMembers first
 * passes the android injector and view-model factory to the base-class helpers, which set the
 * inherited fields. It then sets the activity's own UserHttpService field through
 * injectUserHttpService. Each call reads a fresh value from every provider, and the injector keeps
 * no other state.
 */
package ej.xnote.ui.easynote.home;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import ej.xnote.net.UserHttpService;
import ej.xnote.ui.base.BaseActivity_MembersInjector;
import ej.xnote.ui.base.BaseThemeActivity_MembersInjector;

import javax.inject.Provider;

public final class NewCheckListActivity_MembersInjector implements MembersInjector<NewCheckListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * This third provider feeds the only field this injector sets itself rather than through a
   * base-class helper.
   */
  private final Provider<UserHttpService> userHttpServiceProvider;

  public NewCheckListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserHttpService> userHttpServiceProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userHttpServiceProvider = userHttpServiceProvider;
  }

  public static MembersInjector<NewCheckListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserHttpService> userHttpServiceProvider) {
    return new NewCheckListActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider, userHttpServiceProvider);
  }

  @Override
  public void injectMembers(NewCheckListActivity instance) {
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseThemeActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The two base-class fields and this field are set independently, and none of the three steps
    // reads another's result.
    injectUserHttpService(instance, userHttpServiceProvider.get());
  }

  /**
   * Assigns the field directly, so userHttpService must stay non-private for this class to reach
   * it. Being static, it also lets other code set the field without going through a provider.
   */
  public static void injectUserHttpService(NewCheckListActivity instance, UserHttpService userHttpService) {
    instance.userHttpService = userHttpService;
  }
}
