package unnamed

/**
 * How TemplateView lays out a native ad: templateId is the server's button state (1 and 2 style the
 * call to action, any other hides it), styleId the screen's style code.
 */
class AdStyles {
    var templateId: Int = 2
    var styleId: Int = 0

    class Builder {
        fun build(): AdStyles = AdStyles()
    }
}
