/*
 * Fragment holding the agreement checkbox and two links, each of which opens TextActivity with a
 * "title" extra naming the text to show. The host reads the checkbox state through isChecked.
 */
package com.example.open_teach.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment

import com.example.open_teach.R
import com.example.open_teach.account.activity.TextActivity

class PrivacyPolicyFragment : Fragment() {
    companion object {
        fun newInstance(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_privicy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView throws if the fragment has no view; here it is safe because onViewCreated
        // runs after the view exists.
        requireView().findViewById<TextView>(R.id.tv_service_contract).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "服务协议")
            // The host activity starts TextActivity, so the fragment must be attached when the
            // click happens.
            val context: Context = this.requireActivity()
            intent.setClass(context, TextActivity::class.java)
            context.startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "隐私政策")
            val context: Context = this.requireActivity()
            intent.setClass(context, TextActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The checkbox is read live on each call; calling this before the view is created or after it
     * is destroyed throws through requireView.
     */
    fun isChecked(): Boolean = requireView().findViewById<AppCompatCheckBox>(R.id.check_agree).isChecked
}
