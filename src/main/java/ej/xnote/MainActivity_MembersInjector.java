/*
 * Fills the dependency fields of a MainActivity from seven Providers captured at construction.
 * Each injectMembers call asks every provider for a value once. The first two values go to the
 * BaseActivity and BaseThemeActivity injectors for inherited fields, and this class's own static
 * setters write the other five. Because the class keeps providers rather than values, whether two
 * injected activities share an object depends on each provider's scope, not on this class.
 */
package ej.xnote;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import ej.xnote.net.BaiduPanServerHttpService;
import ej.xnote.net.BaiduPanUploadHttpService;
import ej.xnote.net.CustomHttpService;
import ej.xnote.ui.base.BaseActivity_MembersInjector;
import ej.xnote.ui.base.BaseThemeActivity_MembersInjector;
import ej.xnote.utils.BaiduDownloadManager;
import ej.xnote.utils.BaiduUploadManager;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one instance can inject any number of MainActivity
 * objects.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CustomHttpService> customHttpServiceProvider;

  private final Provider<BaiduPanServerHttpService> baiduPanServerHttpServiceProvider;

  private final Provider<BaiduPanUploadHttpService> baiduPanUploadHttpServiceProvider;

  private final Provider<BaiduDownloadManager> baiduDownloadManagerProvider;

  private final Provider<BaiduUploadManager> baiduUploadManagerProvider;

  /**
   * Only stores the provider references. No get() happens here, so building the injector creates
   * none of the seven dependencies.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomHttpService> customHttpServiceProvider,
      Provider<BaiduPanServerHttpService> baiduPanServerHttpServiceProvider,
      Provider<BaiduPanUploadHttpService> baiduPanUploadHttpServiceProvider,
      Provider<BaiduDownloadManager> baiduDownloadManagerProvider,
      Provider<BaiduUploadManager> baiduUploadManagerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.customHttpServiceProvider = customHttpServiceProvider;
    this.baiduPanServerHttpServiceProvider = baiduPanServerHttpServiceProvider;
    this.baiduPanUploadHttpServiceProvider = baiduPanUploadHttpServiceProvider;
    this.baiduDownloadManagerProvider = baiduDownloadManagerProvider;
    this.baiduUploadManagerProvider = baiduUploadManagerProvider;
  }

  /**
   * A static factory that only calls the constructor, passing the same seven providers in the same
   * order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomHttpService> customHttpServiceProvider,
      Provider<BaiduPanServerHttpService> baiduPanServerHttpServiceProvider,
      Provider<BaiduPanUploadHttpService> baiduPanUploadHttpServiceProvider,
      Provider<BaiduDownloadManager> baiduDownloadManagerProvider,
      Provider<BaiduUploadManager> baiduUploadManagerProvider) {
    return new MainActivity_MembersInjector(
        dispatchingAndroidInjectorProvider,
        viewModelFactoryProvider,
        customHttpServiceProvider,
        baiduPanServerHttpServiceProvider,
        baiduPanUploadHttpServiceProvider,
        baiduDownloadManagerProvider,
        baiduUploadManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Inherited members are set first, then MainActivity's own fields. Each get() is evaluated as
    // its line runs. If a provider throws, the exception leaves injectMembers, and every field
    // after that point keeps whatever value it had before.
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseThemeActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCustomHttpService(instance, customHttpServiceProvider.get());
    injectBaiduPanServerHttpService(instance, baiduPanServerHttpServiceProvider.get());
    injectBaiduPanUploadHttpService(instance, baiduPanUploadHttpServiceProvider.get());
    injectBaiduDownloadManager(instance, baiduDownloadManagerProvider.get());
    injectBaiduUploadManager(instance, baiduUploadManagerProvider.get());
  }

  /**
   * Plain assignment without a null check, so a null argument leaves the field null. The field
   * must not be private in MainActivity for this same-package write to compile. The four setters
   * below follow the same pattern.
   */
  public static void injectCustomHttpService(MainActivity instance,
      CustomHttpService customHttpService) {
    instance.customHttpService = customHttpService;
  }

  public static void injectBaiduPanServerHttpService(MainActivity instance,
      BaiduPanServerHttpService baiduPanServerHttpService) {
    instance.baiduPanServerHttpService = baiduPanServerHttpService;
  }

  public static void injectBaiduPanUploadHttpService(MainActivity instance,
      BaiduPanUploadHttpService baiduPanUploadHttpService) {
    instance.baiduPanUploadHttpService = baiduPanUploadHttpService;
  }

  public static void injectBaiduDownloadManager(MainActivity instance,
      BaiduDownloadManager baiduDownloadManager) {
    instance.baiduDownloadManager = baiduDownloadManager;
  }

  public static void injectBaiduUploadManager(MainActivity instance,
      BaiduUploadManager baiduUploadManager) {
    instance.baiduUploadManager = baiduUploadManager;
  }
}
