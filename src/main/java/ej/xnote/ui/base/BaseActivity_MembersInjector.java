package ej.xnote.ui.base;

import dagger.android.DispatchingAndroidInjector;

/** Sets the injectable field BaseActivity declares; the screens' injectors call it first. */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {}

  public static void injectDispatchingAndroidInjector(BaseActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
