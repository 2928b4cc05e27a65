package jp.co.a.a.svg;

// Guards the SVG elements while they are drawn or rescaled.
public class RenderLock {
    public static final Object Lock = new Object();
}
