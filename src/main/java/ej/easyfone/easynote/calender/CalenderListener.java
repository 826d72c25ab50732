/*
 * No-op calendar event callbacks, so subclasses override only the events they handle.
 */
package ej.easyfone.easynote.calender;

public class CalenderListener {
    public void selectDate(DateModel dateModel) {
    }

    public void slideCancelSelectDate(DateModel dateModel) {
    }

    public void longSelectDate(DateModel dateModel) {
    }

    public void slideChangeMonth(boolean isLeft) {
    }
}
