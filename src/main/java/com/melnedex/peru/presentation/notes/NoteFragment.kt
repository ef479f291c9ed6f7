/*
 * Shows a linked article in a WebView and offers back navigation and sharing. The URL and title
 * come from navigation arguments. onCreateView inflates the layout, and onViewCreated binds it,
 * wires the toolbar, share button and inset padding, configures the WebView and its client, starts
 * the load and stores the view in a field. onResume, onPause and onDestroyView act only through
 * that field, which is null before setup and after teardown. The client keeps links on the listed
 * hosts inside the WebView with tracking parameters added, hands other links to an external app,
 * and hides page elements during and after loading.
 */
package com.melnedex.peru.presentation.notes

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentNoteBinding
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.platform.autoCleared

class NoteFragment : Fragment() {

    private var binding: FragmentNoteBinding by autoCleared()
    /**
     * Set only at the end of onViewCreated and cleared in onDestroyView. The lifecycle callbacks
     * use safe calls, so they do nothing while it is null.
     */
    private var webView: WebView? = null


    override fun onResume() {
        super.onResume()
        // Intentamos tomar el focus del touch nuevamente
        webView?.let { webView ->
            webView.requestFocus()
            webView.requestFocusFromTouch()
            webView.onResume()
            // The listener is replaced on every resume. Asking the parent not to intercept keeps
            // enclosing scrolling containers from taking the WebView's gestures, and returning
            // false lets the WebView still handle the touch itself.
            webView.setOnTouchListener { view, _ ->
                view.parent?.requestDisallowInterceptTouchEvent(true)
                false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The blank page and cleared history come before destroy(), since no call may be made on a
        // destroyed WebView. Nulling the field afterwards keeps onResume and onPause away from it.
        webView?.apply {
            loadUrl("about:blank") // Cargar página en blanco
            clearHistory()
            removeAllViews()
            destroy()
        }
        webView = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentNoteBinding.bind(view)
        // Arguments are read only when a bundle exists; otherwise url stays null and no page is
        // loaded below.
        val url = if (arguments != null) NoteFragmentArgs.fromBundle(requireArguments()).url else null
        val title = if (arguments != null) NoteFragmentArgs.fromBundle(requireArguments()).title else null
        val separatorCMP = "?utm_source=audioplayerapp&utm_medium=sharedrss&utm_campaign=audioplayercmp"
        val baseUrl = "$title $url$separatorCMP"

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.shareIcon.setOnClickListener {
            requireActivity().startShareActivity(baseUrl)
        }

        // Pads the root by the system bar insets so content stays clear of the status and
        // navigation bars, and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.main)) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            insets
        }

        // Configure WebView
        val webView = view.findViewById<WebView>(R.id.webview)
        val progressBar = view.findViewById<View>(R.id.progress_bar)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()

        // Masking uiMode isolates the night bits. forceDark exists only from API 29, so on older
        // devices the page keeps its own colors.
        val currentNightMode =
            webView.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // Si estamos en modo oscuro, forzar el WebView a usar el modo oscuro
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                webView.settings.forceDark = WebSettings.FORCE_DARK_ON
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Controlar los enlaces que se abren en el WebView
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: android.graphics.Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE // Mostrar el ProgressBar
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE // Ocultar el ProgressBar
                // After each load, the script sets display to none on every element matching the
                // fixed selector list; the null callback discards its result.
                view?.evaluateJavascript(
                    "(function() {\n    const elementsToHide = [\n        '.banner.banner--billboard',\n        'header.header',\n        '.sub-header#subHeader',\n        'article.alert',\n        '#mainMenu.menu',\n        'ul.breadcrump',\n        '.article__block.article__block--tags',\n        '.article__share',\n        '.article__follow',\n        '.column-fixed:not(.column-fixed--540)',\n        '.gallery-info .share',\n        '.gallery-info .gallery-info__ads',\n        '.module.module--morenews',\n        '.module.module--taboola',\n        'footer.footer',\n        '.scrollArticle#rederigir_cont',\n        '.article__aside',\n        '.cta-whatsapp.gray-media',\n        '.RPP_VIDEO_GAM',\n        '#ad-container',\n        '.teads-inread',\n        '.st-adunit.st-adunit-inscreen',\n        '#header.header-content',\n        '.col-right.aside',\n        '.breadcrumb-time',\n        '.content-social',\n        'ul.tags',\n        'ul.social-duo',\n        '.group-related',\n        '#taboola-below-article-thumbnails',\n        '.grid.footer'\n    ];\n    \n    elementsToHide.forEach(selector => {\n        const elements = document.querySelectorAll(selector);\n        elements.forEach(el => el.style.display = 'none');\n    });\n})();",
                    null
                )
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // With no request or URL, returning false lets the WebView load it normally.
                val webUrl = request?.url?.toString() ?: return false
                val validUrl = listOf("rpp.pe", "oxigeno.pe", "oxigeno.com.pe")

                // A host matches when it equals a listed domain or ends with a dot plus that
                // domain, ignoring case. So a subdomain passes, but a host that merely ends in the
                // same letters without the dot does not. A null host gives false.
                val isValidUrl = request.url?.host?.let { host ->
                    validUrl.any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
                } == true

                if (isValidUrl) {
                    // Verificar si la URL ya contiene parámetros de CMP
                    val containsUtmSource = webUrl.contains("utm_source=audioplayerapp")
                    val containsUtmMedium = webUrl.contains("utm_medium=webview")
                    val containsUtmCampaign = webUrl.contains("utm_campaign=audioplayercmp")

                    // Any one of the three markers counts as already tagged, so the URL loads
                    // unchanged. This is also what lets the tagged reload below through instead of
                    // rewriting it again.
                    if (containsUtmSource || containsUtmMedium || containsUtmCampaign) {
                        return false // Permitir cargar la página en el WebView
                    }

                    // Agregar parámetros de CMP solo si no están presentes
                    val urlSeparator = if (webUrl.contains("?")) "&" else "?"
                    val camp = "${urlSeparator}iframeview=yes&utm_source=audioplayerapp&utm_medium=webview&utm_campaign=audioplayercmp"
                    val newUrl = "$webUrl$camp"
                    // Returning true cancels the original navigation in favour of the tagged URL.
                    // That second load comes back through this method and passes the marker check.
                    view?.loadUrl(newUrl)

                    // Indicar que el evento fue manejado
                    return true
                } else {
                    // Si no es una URL válida, abrir el navegador externo
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Ninguna app instalada puede abrir este enlace
                    }
                    return true // Devuelve true porque la navegación fue manejada
                }
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Ejecuta el JavaScript en la página en cada petición
                view?.post {
                    progressBar.visibility = View.GONE // Ocultar el ProgressBar
                    view.evaluateJavascript(
                        "(function() {\n    const elementsToHide = [\n        '.banner.banner--billboard',\n        'header.header',\n        '.sub-header#subHeader',\n        'article.alert',\n        '#mainMenu.menu',\n        'ul.breadcrump',\n        '.article__block.article__block--tags',\n        '.article__share',\n        '.article__follow',\n        '.column-fixed:not(.column-fixed--540)',\n        '.gallery-info .share',\n        '.gallery-info .gallery-info__ads',\n        '.module.module--morenews',\n        '.module.module--taboola',\n        'footer.footer',\n        '.scrollArticle#rederigir_cont',\n        '.article__aside',\n        '.cta-whatsapp.gray-media',\n        '.RPP_VIDEO_GAM',\n        '#ad-container',\n        '.teads-inread',\n        '.st-adunit.st-adunit-inscreen',\n        '#header.header-content',\n        '.col-right.aside',\n        '.breadcrumb-time',\n        '.content-social',\n        'ul.tags',\n        'ul.social-duo',\n        '.group-related',\n        '#taboola-below-article-thumbnails',\n        '.grid.footer'\n    ];\n    \n    elementsToHide.forEach(selector => {\n        const elements = document.querySelectorAll(selector);\n        elements.forEach(el => el.style.display = 'none');\n    });\n})();",
                        null
                    )
                }
                // The default response leaves each request to the WebView's normal loading.
                return super.shouldInterceptRequest(view, request)
            }
        }

        // Cargar el enlace en el WebView
        url?.let {
            // The passed URL gets the fixed parameter string appended after "?" before the first
            // load.
            val getCustomUrl =
                "?iframeview=yes&utm_source=audioplayerapp&utm_medium=webview&utm_campaign=audioplayercmp"
            webView.loadUrl("$it$getCustomUrl")
        }

        this.webView = webView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_note, container, false)
    }
}
