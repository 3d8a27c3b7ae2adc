/*
 * Base for RecyclerView adapters that build each row's view holder by reflection from the holder
 * type a subclass gives as its generic argument. onCreateViewHolder stores the parent's context
 * and an inflater. It then calls createItemHolder, which picks a layout through getLayoutId,
 * inflates it and hands the view to createViewHolder to find and construct the holder class.
 * onBindViewHolder only forwards to the subclass's bindItem. context and inflater are set only
 * when a holder is created, so inflateItemView relies on onCreateViewHolder having run, and
 * getFormattedString returns an empty string until then.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseAdapter<K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public Context context;
    public LayoutInflater inflater;

    /** The row layout id, used where getCustomLayoutId gives none. */
    public abstract int getItemLayoutId();

    public abstract void bindItem(K k, int i);

    public K createItemHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        return createLayoutHolder(parent, layoutId);
    }

    public K createLayoutHolder(ViewGroup parent, int layoutId) {
        View view = inflateItemView(layoutId, parent);
        return createViewHolder(view);
    }

    /**
     * Falls back to a plain BaseViewHolder when no holder type is found or construction fails.
     * Example: for class Sub extends MyAdapter, where MyAdapter extends BaseAdapter<MyHolder>, the
     * first pass sees the raw MyAdapter and yields null. The loop then climbs to MyAdapter and
     * finds MyHolder.
     */
    public K createViewHolder(View itemView) {
        // Walk up the class hierarchy until a view holder type argument is found
        Class<?> clazz = getClass();
        Class<?> holderClass = null;
        while (holderClass == null && clazz != null) {
            holderClass = findHolderClass(clazz);
            clazz = clazz.getSuperclass();
        }
        K holder = null;
        if (holderClass == null) holder = (K) new BaseViewHolder(itemView);
        else holder = instantiateHolder(holderClass, itemView);
        if (holder == null) holder = (K) new BaseViewHolder(itemView);
        return holder;
    }

    /**
     * Returns null when the holder lacks a matching (View) or (enclosing, View) constructor, or
     * when construction throws. Each exception is only printed.
     */
    public final K instantiateHolder(Class<?> holderClass, View itemView) {
        K t = null;
        try {
            // Non-static inner classes take the enclosing adapter as first constructor argument; it
            // is declared as their enclosing class, which may be a superclass of this adapter.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                t = (K) constructor.newInstance(this, itemView);
            } else {
                Constructor constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                t = (K) constructor.newInstance(itemView);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Inspects only the type arguments of the given class's direct generic superclass and returns
     * the first one that is a BaseViewHolder subtype. A parameterized argument such as
     * Holder<String> yields its raw class Holder. A type variable, as in a generic subclass
     * declared with K, matches neither branch and gives null, so the caller keeps climbing.
     */
    public final Class<?> findHolderClass(Class<?> clazz) {
        Type genType = clazz.getGenericSuperclass();
        Class<?> entityClass = null;
        if (genType instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) genType;
            Type[] types = pt.getActualTypeArguments();
            for (Type type : types) {
                if (type instanceof Class) {
                    if (BaseViewHolder.class.isAssignableFrom((Class<?>) type)) {
                        entityClass = (Class<?>) type;
                        break;
                    }
                } else if (type instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) type).getRawType();
                    if (rawType instanceof Class) {
                        if (BaseViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                            entityClass = (Class<?>) rawType;
                            break;
                        }
                    }
                }
            }
        }
        return entityClass;
    }

    public int getLayoutId(int viewType) {
        int layoutId = getCustomLayoutId(viewType);
        // Any value that is not positive falls back to getItemLayoutId, including the default -1
        // and 0.
        return layoutId > 0 ? layoutId : getItemLayoutId();
    }

    public int getCustomLayoutId(int viewType) {
        return -1;
    }

    public View inflateItemView(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so the layout params resolve.
        return inflater.inflate(layoutId, parent, false);
    }

    public final String getFormattedString(int redId, Object... args) {
        return context != null ? context.getResources().getString(redId, args) : "";
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every holder creation, so context is that of the RecyclerView currently
        // asking for rows.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        K holder = createItemHolder(parent, viewType);
        // Gives the holder a back-reference to this adapter.
        holder.setAdapter(this);
        return holder;
    }
}
