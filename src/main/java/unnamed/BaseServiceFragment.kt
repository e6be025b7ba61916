/*
 * Base fragment that ties RxJava subscriptions and bound service connections to its lifecycle.
 * Subclasses hand disposables to registerDisposable and connections to registerServiceConnection.
 * Both are released in onDestroy and again in onDetach. On the second pass the isDisposed check
 * and the already-cleared list leave nothing more to do. onResume records Board as the screen
 * location on BaseActivity, and subclasses must supply setToolbarTitle.
 */
package unnamed

import android.content.ServiceConnection
import androidx.fragment.app.Fragment
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.Collections
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

public abstract class BaseServiceFragment : Fragment() {
  /**
   * Nullable so that registerDisposable can create a new container when it is null; it starts out
   * non-null.
   */
  private var _disposable:CompositeDisposable?=CompositeDisposable()
  /**
   * A synchronized list, because connections may be added from other threads; iteration still
   * takes the list's lock explicitly, as synchronizedList requires.
   */
  private val connectionColl=Collections.synchronizedList(ArrayList<ServiceConnection>())

  private fun disposeServiceConnections(){
    try{
      synchronized(connectionColl){
        for(connection in connectionColl)
        // Unbinding a connection the activity does not hold throws IllegalArgumentException;
        // logging it lets the remaining connections still be unbound.
        try{requireActivity().unbindService(connection)}catch(e:IllegalArgumentException){e.printStackTrace()}
        }}finally{
        // A failed unbind is caught in the loop; the list is cleared even if something else throws.
        connectionColl.clear()}}
        
        public open fun disposeSubscriptions(){
          if(this._disposable?.isDisposed!=true){
          this._disposable?.dispose()}}
          
          public abstract fun setToolbarTitle()

          public override fun onDestroy(){
            if(this._disposable?.isDisposed!=true){
            this._disposable?.dispose()}
            this.disposeServiceConnections()
            super.onDestroy()}
            public override fun onDetach(){
              super.onDetach()
              if(this._disposable?.isDisposed!=true){
              this._disposable?.dispose()}
              this.disposeServiceConnections()}
              public override fun onResume(){
                super.onResume()
                BaseActivity.mScreenLocation=DriveConstants.ScreenLocation.Board}
                
                /**
                 * A null disposable is ignored, but a missing container is still recreated first.
                 */
                public open fun registerDisposable(disposable:Disposable?){
                  if(this._disposable==null){
                  this._disposable=CompositeDisposable()}
                  if(disposable!=null){
                  this._disposable?.add(disposable)}}
                  
                  public fun registerServiceConnection(connection:ServiceConnection){
                    this.connectionColl.add(connection)}
}
