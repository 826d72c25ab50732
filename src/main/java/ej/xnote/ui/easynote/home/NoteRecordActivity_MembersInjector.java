/*
 * Fills the injectable fields of a NoteRecordActivity. It keeps three providers, and on each
 * injectMembers call it reads one value from each. The first two values go to the base-class
 * helpers, which set the inherited fields. The UserHttpService value is written to the activity's
 * own field through injectUserHttpService. It keeps no other state.
 */
package ej.xnote.ui.easynote.home;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import ej.xnote.net.UserHttpService;
import ej.xnote.ui.base.BaseActivity_MembersInjector;
import ej.xnote.ui.base.BaseThemeActivity_MembersInjector;

import javax.inject.Provider;

public final class NoteRecordActivity_MembersInjector implements MembersInjector<NoteRecordActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * This extra provider feeds the only field this injector assigns directly rather than through a
   * base-class helper.
   */
  private final Provider<UserHttpService> userHttpServiceProvider;

  public NoteRecordActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserHttpService> userHttpServiceProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userHttpServiceProvider = userHttpServiceProvider;
  }

  public static MembersInjector<NoteRecordActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserHttpService> userHttpServiceProvider) {
    return new NoteRecordActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider, userHttpServiceProvider);
  }

  @Override
  public void injectMembers(NoteRecordActivity instance) {
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseThemeActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs after the two base-class steps, but none of the three assignments depends on another.
    injectUserHttpService(instance, userHttpServiceProvider.get());
  }

  /**
   * Direct field write, so userHttpService must stay non-private. As a static method, it can also
   * set the field on an instance without any provider.
   */
  public static void injectUserHttpService(NoteRecordActivity instance, UserHttpService userHttpService) {
    instance.userHttpService = userHttpService;
  }
}
