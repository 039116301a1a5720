/*
 * Static one-line pass-throughs to the android.app notification and Person APIs; each creates or
 * configures one object with its arguments unchanged and adds no checks of its own.
 */
package app.base;

import android.app.Notification;
import android.app.Person;

/**
 * Static helpers that create and configure notification messaging objects.
 */
public abstract class NotificationStyles {

    /**
     * timestamp is the message time in epoch milliseconds.
     */
    public static Notification.MessagingStyle.Message createMessage(
            CharSequence text, long timestamp, Person sender) {
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }

    public static Notification.MessagingStyle createMessagingStyle(Person user) {
        return new Notification.MessagingStyle(user);
    }

    public static Person.Builder createPersonBuilder() {
        return new Person.Builder();
    }

    /**
     * action is passed straight through as one of the framework's semantic action codes; it is not
     * validated here.
     */
    public static void setSemanticAction(Notification.Action.Builder builder, int action) {
        builder.setSemanticAction(action);
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static void setGroupConversation(Notification.MessagingStyle style, boolean isGroup) {
        style.setGroupConversation(isGroup);
    }
}
