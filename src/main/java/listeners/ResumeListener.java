package listeners;

/**
 * Answer of the resume dialog: start over, or resume at the saved position.
 */
public interface ResumeListener {
    void onStartOver();

    void onResumeAtSavedPosition();
}
