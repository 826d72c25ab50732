/*
 * Writes the view-model factory straight into a BaseThemeActivity's field; the screen can use
 * viewModelFactory only after this has run.
 */
package ej.xnote.ui.base;

import androidx.lifecycle.ViewModelProvider;

/** Sets the injectable field BaseThemeActivity declares. */
public final class BaseThemeActivity_MembersInjector {
  private BaseThemeActivity_MembersInjector() {}

  public static void injectViewModelFactory(BaseThemeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
