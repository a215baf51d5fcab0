package com.lorriza.youchichuxing.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class AskForInvoiceActivity$$ViewBinder<T extends AskForInvoiceActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AskForInvoiceActivity>
    implements Unbinder
  {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      // The target is stored before any lookup, so unbind() can later clear the same activity.
      this.target = target;
      target.tvInvoiceName = finder.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
      target.rlInvoiceName = finder.findRequiredViewAsType(source, R.id.rl_invoice_name, "field 'rlInvoiceName'", LinearLayout.class);
      target.tvInvoiceTitle = finder.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
      target.llInvoiceTitle = finder.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
      target.tvInvoiceAddress = finder.findRequiredViewAsType(source, R.id.tv_invoice_address, "field 'tvInvoiceAddress'", TextView.class);
      target.llInvoiceAddress = finder.findRequiredViewAsType(source, R.id.ll_invoice_address, "field 'llInvoiceAddress'", LinearLayout.class);
      target.tvInvoicePhone = finder.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tvInvoicePhone'", TextView.class);
      target.llInvoicePhone = finder.findRequiredViewAsType(source, R.id.ll_invoice_phone, "field 'llInvoicePhone'", LinearLayout.class);
      target.switchInvoice = finder.findRequiredViewAsType(source, R.id.switch_invoice, "field 'switchInvoice'", Switch.class);
      target.btnInvoice = finder.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
      target.llInvoiceNo = finder.findRequiredViewAsType(source, R.id.ll_invoice_no, "field 'llInvoiceNo'", LinearLayout.class);
      // The field string matches the declared name advance_no exactly, including the underscore.
      target.advance_no = finder.findRequiredViewAsType(source, R.id.advance_no, "field 'advance_no'", TextView.class);
    }

    /**
     * Works only once: a second call finds target null and throws IllegalStateException.
     */
    public void unbind()
    {
      AskForInvoiceActivity activity = this.target;
      if (activity == null)
        throw new IllegalStateException("Bindings already cleared.");
      // Every field assigned in the constructor is nulled here. Adding or removing a binding means
      // changing both lists.
      activity.tvInvoiceName = null;
      activity.rlInvoiceName = null;
      activity.tvInvoiceTitle = null;
      activity.llInvoiceTitle = null;
      activity.tvInvoiceAddress = null;
      activity.llInvoiceAddress = null;
      activity.tvInvoicePhone = null;
      activity.llInvoicePhone = null;
      activity.switchInvoice = null;
      activity.btnInvoice = null;
      activity.llInvoiceNo = null;
      activity.advance_no = null;
      this.target = null;
    }
  }
}
