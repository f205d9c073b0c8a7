package com.jaltavia.library.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * Inflates layoutId and wraps it in LoadSir, so the loading, empty and error pages cover the
 * content; a retry on one of those pages calls reLoad(). initView() runs once the view exists.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Set in onCreateView, so reading it before the view exists throws.
     */
    lateinit var loadService: LoadService<*>

    abstract val layoutId: Int

    open fun initView() {}

    open fun reLoad() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because LoadSir re-parents the view; the fragment attaches the
        // returned loadLayout instead.
        val view = inflater.inflate(layoutId, container, false)
        loadService = LoadSir.getDefault().register(view) {
            reLoad()
        }
        // Returning the LoadSir wrapper lets the state pages cover the content.
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
