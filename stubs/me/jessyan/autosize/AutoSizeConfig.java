// Stand-in for the outside library AndroidAutoSize (me.jessyan.autosize), written for this project.
package me.jessyan.autosize;

/** Process-wide settings read by {@link AutoSize}. Screen sizes are in pixels, design sizes in dp. */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean customFragment;
    private boolean excludeFontScale;
    private boolean baseOnWidth = true;
    private boolean log;
    private onAdaptListener onAdaptListener;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stays 0 until setDesignWidthInDp is called; the library reads the design size from the
     * manifest meta-data during init, but this stub never does, and AutoSize skips adapting while
     * the size is 0.
     */
    private int designWidthInDp;
    private int designHeightInDp;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    boolean isCustomFragment() {
        return customFragment;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    boolean isLog() {
        return log;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public void setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public void setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public void setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
    }
}
