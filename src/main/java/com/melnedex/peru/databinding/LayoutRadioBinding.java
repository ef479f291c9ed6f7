/*
 * Binds the views of the layout_radio layout resource to typed public fields, so callers can reach
 * them without their own findViewById calls. Callers either inflate the layout through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required child by resource ID in a fixed order and calls the private
 * constructor only when every lookup succeeds, so every public field of a returned instance is
 * non-null. The first ID that cannot be found stops binding with a NullPointerException naming
 * that resource, and getRoot exposes the root as a LinearLayout.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

/**
 * Holds one final reference per bound view plus the root, and none of these references change
 * after construction. Instances come only from bind, because the constructor is private and bind
 * is the only code shown that calls it. The views themselves stay mutable, so a caller may change
 * their text, images or visibility through these fields.
 */
public final class LayoutRadioBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot. It is the same object that lyRadio holds,
     * because bind passes the cast root for both constructor arguments.
     */
    private final LinearLayout rootView;
    /**
     * Three CardView references, looked up first in bind; a missing cvContent1 is the earliest
     * failure bind can report.
     */
    public final CardView cvContent1;
    public final CardView cvContent2;
    public final CardView cvContent3;
    /**
     * Nine ImageView references numbered 1 to 9, like the other groups of nine below. If the
     * layout holds a view with one of these IDs that is not an ImageView, the cast in bind throws
     * ClassCastException instead of the NullPointerException used for missing views.
     */
    public final ImageView ivCheckItem1;
    public final ImageView ivCheckItem2;
    public final ImageView ivCheckItem3;
    public final ImageView ivCheckItem4;
    public final ImageView ivCheckItem5;
    public final ImageView ivCheckItem6;
    public final ImageView ivCheckItem7;
    public final ImageView ivCheckItem8;
    public final ImageView ivCheckItem9;
    /**
     * These fields are typed ImageView whatever their prefix suggests, and bind casts to
     * ImageView, so any layout change for these IDs must keep ImageView or a subclass of it.
     */
    public final ImageView llItem1;
    public final ImageView llItem2;
    public final ImageView llItem3;
    public final ImageView llItem4;
    public final ImageView llItem5;
    public final ImageView llItem6;
    public final ImageView llItem7;
    public final ImageView llItem8;
    public final ImageView llItem9;
    /**
     * Never looked up by ID: bind fills it with the root view itself, so it is non-null whenever
     * binding succeeds and always equals getRoot().
     */
    public final LinearLayout lyRadio;
    /**
     * Three description TextViews and, just below, three tvRadio TextViews, bound in that order
     * after the root cast in bind.
     */
    public final TextView tvDescription1;
    public final TextView tvDescription2;
    public final TextView tvDescription3;
    public final TextView tvRadio1;
    public final TextView tvRadio2;
    public final TextView tvRadio3;
    /**
     * Nine TextView references numbered 1 to 9, bound in ascending order after tvRadio3.
     */
    public final TextView txtItem1;
    public final TextView txtItem2;
    public final TextView txtItem3;
    public final TextView txtItem4;
    public final TextView txtItem5;
    public final TextView txtItem6;
    public final TextView txtItem7;
    public final TextView txtItem8;
    public final TextView txtItem9;
    /**
     * Nine references typed ConstraintLayout, bound last in bind in ascending order. A view with
     * one of these IDs that is not a ConstraintLayout makes the cast there throw
     * ClassCastException.
     */
    public final ConstraintLayout v1;
    public final ConstraintLayout v2;
    public final ConstraintLayout v3;
    public final ConstraintLayout v4;
    public final ConstraintLayout v5;
    public final ConstraintLayout v6;
    public final ConstraintLayout v7;
    public final ConstraintLayout v8;
    public final ConstraintLayout v9;

    /**
     * Stores each argument in the field of the same name without checking it, so any non-null
     * guarantee comes from bind alone. Many parameters share a type, which means swapping two
     * same-typed arguments at the call in bind would still compile but would bind the wrong views;
     * the argument order there must match this parameter list.
     */
    private LayoutRadioBinding(LinearLayout rootView, CardView cvContent1, CardView cvContent2, CardView cvContent3, ImageView ivCheckItem1, ImageView ivCheckItem2, ImageView ivCheckItem3, ImageView ivCheckItem4, ImageView ivCheckItem5, ImageView ivCheckItem6, ImageView ivCheckItem7, ImageView ivCheckItem8, ImageView ivCheckItem9, ImageView llItem1, ImageView llItem2, ImageView llItem3, ImageView llItem4, ImageView llItem5, ImageView llItem6, ImageView llItem7, ImageView llItem8, ImageView llItem9, LinearLayout lyRadio, TextView tvDescription1, TextView tvDescription2, TextView tvDescription3, TextView tvRadio1, TextView tvRadio2, TextView tvRadio3, TextView txtItem1, TextView txtItem2, TextView txtItem3, TextView txtItem4, TextView txtItem5, TextView txtItem6, TextView txtItem7, TextView txtItem8, TextView txtItem9, ConstraintLayout v1, ConstraintLayout v2, ConstraintLayout v3, ConstraintLayout v4, ConstraintLayout v5, ConstraintLayout v6, ConstraintLayout v7, ConstraintLayout v8, ConstraintLayout v9) {
        this.rootView = rootView;
        this.cvContent1 = cvContent1;
        this.cvContent2 = cvContent2;
        this.cvContent3 = cvContent3;
        this.ivCheckItem1 = ivCheckItem1;
        this.ivCheckItem2 = ivCheckItem2;
        this.ivCheckItem3 = ivCheckItem3;
        this.ivCheckItem4 = ivCheckItem4;
        this.ivCheckItem5 = ivCheckItem5;
        this.ivCheckItem6 = ivCheckItem6;
        this.ivCheckItem7 = ivCheckItem7;
        this.ivCheckItem8 = ivCheckItem8;
        this.ivCheckItem9 = ivCheckItem9;
        this.llItem1 = llItem1;
        this.llItem2 = llItem2;
        this.llItem3 = llItem3;
        this.llItem4 = llItem4;
        this.llItem5 = llItem5;
        this.llItem6 = llItem6;
        this.llItem7 = llItem7;
        this.llItem8 = llItem8;
        this.llItem9 = llItem9;
        // Receives the same LinearLayout instance that rootView receives, because bind passes the
        // cast root for both.
        this.lyRadio = lyRadio;
        this.tvDescription1 = tvDescription1;
        this.tvDescription2 = tvDescription2;
        this.tvDescription3 = tvDescription3;
        this.tvRadio1 = tvRadio1;
        this.tvRadio2 = tvRadio2;
        this.tvRadio3 = tvRadio3;
        this.txtItem1 = txtItem1;
        this.txtItem2 = txtItem2;
        this.txtItem3 = txtItem3;
        this.txtItem4 = txtItem4;
        this.txtItem5 = txtItem5;
        this.txtItem6 = txtItem6;
        this.txtItem7 = txtItem7;
        this.txtItem8 = txtItem8;
        this.txtItem9 = txtItem9;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
        this.v6 = v6;
        this.v7 = v7;
        this.v8 = v8;
        this.v9 = v9;
    }

    /**
     * Overrides the View-returning method of ViewBinding with a narrower LinearLayout return type,
     * so callers can use LinearLayout methods on the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching. With a null parent, LayoutInflater has no parent
     * from which to build layout parameters for the root, so the root's own layout_ attributes are
     * not applied until a container gives it parameters.
     */
    public static LayoutRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds it. When attachToParent is true,
     * parent must be non-null or the addView call throws NullPointerException. When it is false,
     * parent may still be passed so the root gets layout parameters suited to that parent.
     */
    public static LayoutRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, so inflate returns the layout's own root rather than
        // parent. bind needs that root, since it casts it to LinearLayout and searches beneath it.
        View root = inflater.inflate(R.layout.layout_radio, parent, false);
        if (attachToParent) {
            // Attaching happens before binding, so if bind then throws for a missing or mistyped
            // view, the root has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child of rootView by ID, in the order the fields are declared except
     * lyRadio, which is taken from the root itself. Each found view is kept in a local only while
     * the lookups go on. The nested ifs mean the first null result skips everything below it and
     * falls through to the single throw at the end. A view of the wrong type fails the cast and
     * throws ClassCastException before any null check.
     */
    public static LayoutRadioBinding bind(View rootView) {
        // Always holds the ID of the most recent lookup, so after a failure it names the view that
        // was missing. For example, if cvContent1 and cvContent2 are found but cvContent3 is not,
        // id is R.id.cvContent3 when control reaches the throw.
        int id = R.id.cvContent1;
        // ViewBindings.findChildViewById searches the descendants of rootView and skips rootView
        // itself. It returns null when rootView is not a ViewGroup, so a plain leaf view passed
        // here fails at this first lookup.
        CardView cvContent1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvContent1);
        // Each lookup is nested inside the success branch of the previous one, so the order of
        // these blocks sets which missing ID is reported when several are absent: the one that
        // comes first here wins.
        if (cvContent1 != null) {
            id = R.id.cvContent2;
            CardView cvContent2 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvContent2);
            if (cvContent2 != null) {
                id = R.id.cvContent3;
                CardView cvContent3 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvContent3);
                if (cvContent3 != null) {
                    // The ImageView lookups begin only after all three CardViews are found, so a
                    // layout missing both a CardView and an ImageView reports the CardView.
                    id = R.id.ivCheckItem1;
                    ImageView ivCheckItem1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem1);
                    if (ivCheckItem1 != null) {
                        id = R.id.ivCheckItem2;
                        ImageView ivCheckItem2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem2);
                        if (ivCheckItem2 != null) {
                            id = R.id.ivCheckItem3;
                            ImageView ivCheckItem3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem3);
                            if (ivCheckItem3 != null) {
                                id = R.id.ivCheckItem4;
                                ImageView ivCheckItem4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem4);
                                if (ivCheckItem4 != null) {
                                    id = R.id.ivCheckItem5;
                                    ImageView ivCheckItem5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem5);
                                    if (ivCheckItem5 != null) {
                                        id = R.id.ivCheckItem6;
                                        ImageView ivCheckItem6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem6);
                                        if (ivCheckItem6 != null) {
                                            id = R.id.ivCheckItem7;
                                            ImageView ivCheckItem7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem7);
                                            if (ivCheckItem7 != null) {
                                                id = R.id.ivCheckItem8;
                                                ImageView ivCheckItem8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem8);
                                                if (ivCheckItem8 != null) {
                                                    id = R.id.ivCheckItem9;
                                                    ImageView ivCheckItem9 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckItem9);
                                                    if (ivCheckItem9 != null) {
                                                        id = R.id.llItem1;
                                                        // The cast is to ImageView, matching the field type.
                                                        // A view with this ID that is, for example, a
                                                        // LinearLayout would throw ClassCastException here
                                                        // instead of being reported as missing.
                                                        ImageView llItem1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem1);
                                                        if (llItem1 != null) {
                                                            id = R.id.llItem2;
                                                            ImageView llItem2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem2);
                                                            if (llItem2 != null) {
                                                                id = R.id.llItem3;
                                                                ImageView llItem3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem3);
                                                                if (llItem3 != null) {
                                                                    id = R.id.llItem4;
                                                                    ImageView llItem4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem4);
                                                                    if (llItem4 != null) {
                                                                        id = R.id.llItem5;
                                                                        ImageView llItem5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem5);
                                                                        if (llItem5 != null) {
                                                                            id = R.id.llItem6;
                                                                            ImageView llItem6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem6);
                                                                            if (llItem6 != null) {
                                                                                id = R.id.llItem7;
                                                                                ImageView llItem7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem7);
                                                                                if (llItem7 != null) {
                                                                                    id = R.id.llItem8;
                                                                                    ImageView llItem8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem8);
                                                                                    if (llItem8 != null) {
                                                                                        id = R.id.llItem9;
                                                                                        ImageView llItem9 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.llItem9);
                                                                                        if (llItem9 != null) {
                                                                                            // The root cast happens only after all earlier
                                                                                            // lookups succeed, so a non-LinearLayout root with
                                                                                            // every child present throws ClassCastException
                                                                                            // here, while one missing an earlier child reaches
                                                                                            // the NullPointerException first. rootView cannot be
                                                                                            // null at this point, because a null root would have
                                                                                            // made the first lookup return null.
                                                                                            LinearLayout linearLayout = (LinearLayout) rootView;
                                                                                            // id is updated only after the cast because the cast
                                                                                            // needs no lookup; the root is never searched for by
                                                                                            // ID, which is why no lyRadio ID appears in this
                                                                                            // chain.
                                                                                            id = R.id.tvDescription1;
                                                                                            TextView tvDescription1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDescription1);
                                                                                            if (tvDescription1 != null) {
                                                                                                id = R.id.tvDescription2;
                                                                                                TextView tvDescription2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDescription2);
                                                                                                if (tvDescription2 != null) {
                                                                                                    id = R.id.tvDescription3;
                                                                                                    TextView tvDescription3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDescription3);
                                                                                                    if (tvDescription3 != null) {
                                                                                                        id = R.id.tvRadio1;
                                                                                                        // The three tvRadio lookups follow the three
                                                                                                        // descriptions, so a layout missing tvDescription2
                                                                                                        // reports that ID even if every tvRadio view is also
                                                                                                        // missing.
                                                                                                        TextView tvRadio1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRadio1);
                                                                                                        if (tvRadio1 != null) {
                                                                                                            id = R.id.tvRadio2;
                                                                                                            TextView tvRadio2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRadio2);
                                                                                                            if (tvRadio2 != null) {
                                                                                                                id = R.id.tvRadio3;
                                                                                                                TextView tvRadio3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRadio3);
                                                                                                                if (tvRadio3 != null) {
                                                                                                                    id = R.id.txtItem1;
                                                                                                                    // The nine txtItem lookups run in ascending order.
                                                                                                                    // For example, if only txtItem4 is absent, id is set
                                                                                                                    // to R.id.txtItem4 here and the lookups for txtItem5
                                                                                                                    // to txtItem9 are never made.
                                                                                                                    TextView txtItem1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem1);
                                                                                                                    if (txtItem1 != null) {
                                                                                                                        id = R.id.txtItem2;
                                                                                                                        TextView txtItem2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem2);
                                                                                                                        if (txtItem2 != null) {
                                                                                                                            id = R.id.txtItem3;
                                                                                                                            TextView txtItem3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem3);
                                                                                                                            if (txtItem3 != null) {
                                                                                                                                id = R.id.txtItem4;
                                                                                                                                TextView txtItem4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem4);
                                                                                                                                if (txtItem4 != null) {
                                                                                                                                    id = R.id.txtItem5;
                                                                                                                                    TextView txtItem5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem5);
                                                                                                                                    if (txtItem5 != null) {
                                                                                                                                        id = R.id.txtItem6;
                                                                                                                                        TextView txtItem6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem6);
                                                                                                                                        if (txtItem6 != null) {
                                                                                                                                            id = R.id.txtItem7;
                                                                                                                                            TextView txtItem7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem7);
                                                                                                                                            if (txtItem7 != null) {
                                                                                                                                                id = R.id.txtItem8;
                                                                                                                                                TextView txtItem8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem8);
                                                                                                                                                if (txtItem8 != null) {
                                                                                                                                                    id = R.id.txtItem9;
                                                                                                                                                    TextView txtItem9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtItem9);
                                                                                                                                                    if (txtItem9 != null) {
                                                                                                                                                        id = R.id.v1;
                                                                                                                                                        // The ConstraintLayout lookups come last, so they
                                                                                                                                                        // are reached only after all 36 earlier lookups have
                                                                                                                                                        // found their views and the root cast has succeeded.
                                                                                                                                                        ConstraintLayout v1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v1);
                                                                                                                                                        if (v1 != null) {
                                                                                                                                                            id = R.id.v2;
                                                                                                                                                            ConstraintLayout v2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v2);
                                                                                                                                                            if (v2 != null) {
                                                                                                                                                                id = R.id.v3;
                                                                                                                                                                ConstraintLayout v3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v3);
                                                                                                                                                                if (v3 != null) {
                                                                                                                                                                    id = R.id.v4;
                                                                                                                                                                    ConstraintLayout v4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v4);
                                                                                                                                                                    if (v4 != null) {
                                                                                                                                                                        id = R.id.v5;
                                                                                                                                                                        ConstraintLayout v5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v5);
                                                                                                                                                                        if (v5 != null) {
                                                                                                                                                                            id = R.id.v6;
                                                                                                                                                                            ConstraintLayout v6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v6);
                                                                                                                                                                            if (v6 != null) {
                                                                                                                                                                                id = R.id.v7;
                                                                                                                                                                                ConstraintLayout v7 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v7);
                                                                                                                                                                                if (v7 != null) {
                                                                                                                                                                                    id = R.id.v8;
                                                                                                                                                                                    ConstraintLayout v8 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v8);
                                                                                                                                                                                    if (v8 != null) {
                                                                                                                                                                                        id = R.id.v9;
                                                                                                                                                                                        // Final lookup. If v9 is absent, id is R.id.v9 when
                                                                                                                                                                                        // the throw runs, and every earlier view has already
                                                                                                                                                                                        // been found.
                                                                                                                                                                                        ConstraintLayout v9 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.v9);
                                                                                                                                                                                        if (v9 != null) {
                                                                                                                                                                                            // Reached only when all 45 lookups returned non-null
                                                                                                                                                                                            // views, so every reference passed here is non-null.
                                                                                                                                                                                            // linearLayout appears twice, as the root and as
                                                                                                                                                                                            // lyRadio. The arguments follow the constructor's
                                                                                                                                                                                            // parameter order exactly, which the compiler cannot
                                                                                                                                                                                            // check among parameters of the same type.
                                                                                                                                                                                            return new LayoutRadioBinding(linearLayout, cvContent1, cvContent2, cvContent3, ivCheckItem1, ivCheckItem2, ivCheckItem3, ivCheckItem4, ivCheckItem5, ivCheckItem6, ivCheckItem7, ivCheckItem8, ivCheckItem9, llItem1, llItem2, llItem3, llItem4, llItem5, llItem6, llItem7, llItem8, llItem9, linearLayout, tvDescription1, tvDescription2, tvDescription3, tvRadio1, tvRadio2, tvRadio3, txtItem1, txtItem2, txtItem3, txtItem4, txtItem5, txtItem6, txtItem7, txtItem8, txtItem9, v1, v2, v3, v4, v5, v6, v7, v8, v9);
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the saved id into its
        // full resource name, so the message names the exact view to look for in the layout file.
        // If rootView itself is null, getResources() throws a NullPointerException of its own
        // before this message is built.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
