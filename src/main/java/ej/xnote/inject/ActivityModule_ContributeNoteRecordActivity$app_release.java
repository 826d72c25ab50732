/*
 * Makes NoteRecordActivity injectable through the class-keyed map of AndroidInjector factories.
 * The map value is the factory of a dedicated subcomponent, so the dispatcher can create one
 * injector per activity instance it is handed.
 */
package ej.xnote.inject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ej.xnote.ui.easynote.home.NoteRecordActivity;

/**
 * Registers the subcomponent factory that injects {@link NoteRecordActivity}.
 */
@dagger.Module(
    subcomponents =
        ActivityModule_ContributeNoteRecordActivity$app_release.NoteRecordActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNoteRecordActivity$app_release {
  private ActivityModule_ContributeNoteRecordActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(NoteRecordActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NoteRecordActivitySubcomponent.Factory builder);

  /**
   * The subcomponent's inject method, inherited from AndroidInjector, is what fills
   * NoteRecordActivity's fields from the bindings it can see.
   */
  @Subcomponent
  public interface NoteRecordActivitySubcomponent extends AndroidInjector<NoteRecordActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NoteRecordActivity> {}
  }
}
