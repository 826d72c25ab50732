/*
 * Adds an injector factory for NoteEditActivity to the class-keyed map of AndroidInjector
 * factories. A DispatchingAndroidInjector uses the map entry for NoteEditActivity.class to build
 * the subcomponent that injects the activity.
 */
package ej.xnote.inject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ej.xnote.ui.easynote.home.NoteEditActivity;

/**
 * Registers the subcomponent factory that injects {@link NoteEditActivity}.
 */
@dagger.Module(
    subcomponents =
        ActivityModule_ContributeNoteTextActivity$app_release.NoteEditActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNoteTextActivity$app_release {
  /**
   * A private constructor on the abstract module prevents both instantiation and outside
   * subclassing. Dagger only reads the module's annotations.
   */
  private ActivityModule_ContributeNoteTextActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(NoteEditActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NoteEditActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface NoteEditActivitySubcomponent extends AndroidInjector<NoteEditActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NoteEditActivity> {}
  }
}
