package dev.andro.mp3.merger.firebase;

import dev.andro.mp3.merger.AlarmReceiver;

/**
 * The 10:00 daily reminder scheduled by MainActivity; it posts the app's reminder.
 */
public class MorningReceiver extends AlarmReceiver {
}
