/*
 * Builds an X509 trust manager whose key store holds just one certificate, parsed from text in the
 * class's string table. The static initializer fills that seven-entry table once, at class load,
 * by XOR-ing each character with a key that repeats every five positions. The constructor parses
 * the certificate, stores it in an empty key store and keeps the first X509TrustManager the
 * default factory builds from it. Server checks and accepted issuers go to that delegate, and host
 * names go to the platform's default HttpsURLConnection verifier.
 */
package cn.jiguang.ald.util;

import cn.jiguang.ald.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertTrustManager
  implements HostnameVerifier, X509TrustManager
{
  /**
   * Seven entries filled by the static block: slot 0 is the key store alias, slot 1 the
   * certificate type, slot 2 the certificate text, and slots 3 to 6 the log tag and messages.
   */
  private static final String[] strings;
  /**
   * Left null if the constructor catches an exception or the factory returns no X509TrustManager.
   */
  private X509TrustManager trustManager;
  
  // Decodes the obfuscated string table.
  static
  {
    // Filled in order 0 to 6: the first literal goes to slot 0 in the default case, and each later
    // state writes the next slot.
    String[] decoded = new String[7];
    String encoded = "";
    int state = -1;
    int index = 0;
    decode: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int pending;
      if (length <= 1)
      {
        pos = 0;
        pending = 1;
      }
      else
      {
        pos = 0;
        pending = 0;
      }
      while (true)
      {
        if (pending != 0)
        {
          int keyIndex = pos;
          while (true)
          {
            char ch = chars[pos];
            int key;
            // The key depends on the position modulo 5, so position 7 gives 7 % 5 = 2 and key 92.
            switch (keyIndex % 5)
            {
            case 0:
              key = 65;
              break;
            case 1:
              key = 115;
              break;
            case 2:
              key = 92;
              break;
            case 3:
              key = 100;
              break;
            default:
              key = 71;
              break;
            }
            chars[pos] = (char)(ch ^ key);
            keyIndex++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          pos = keyIndex;
          pending = 0;
          continue;
        }
        if (length <= pos)
        {
          String value = new String(chars).intern();
          // State starts at -1, which is the default branch, then steps 0 to 5; state 5 publishes
          // the finished array and leaves the outer loop.
          switch (state)
          {
          case 0:
            decoded[index] = value;
            encoded = "";
            index = 2;
            state = 1;
            break;
          case 1:
            decoded[index] = value;
            encoded = "";
            state = 2;
            index = 3;
            break;
          case 2:
            decoded[index] = value;
            encoded = "";
            state = 3;
            index = 4;
            break;
          case 3:
            decoded[index] = value;
            encoded = "";
            state = 4;
            index = 5;
            break;
          case 4:
            decoded[index] = value;
            index = 6;
            encoded = "";
            state = 5;
            break;
          case 5:
            decoded[index] = value;
            strings = decoded;
            break decode;
          default:
            decoded[index] = value;
            encoded = "";
            state = 0;
            index = 1;
            break;
          }
          break;
        }
        pending = 1;
      }
    }
  }
  
  public CertTrustManager()
  {
    try
    {
      String certificateText = strings[2];
      CertificateFactory certificateFactory = CertificateFactory.getInstance(strings[1]);
      // getBytes() uses the platform default charset.
      InputStream certificateStream = new ByteArrayInputStream(certificateText.getBytes());
      X509Certificate certificate = (X509Certificate)certificateFactory.generateCertificate(certificateStream);
      certificateStream.close();
      KeyStore.TrustedCertificateEntry certificateEntry = new KeyStore.TrustedCertificateEntry(certificate);
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null data sets up an empty key store; setEntry needs a loaded store.
      keyStore.load(null, null);
      keyStore.setEntry(strings[0], certificateEntry, null);
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Initialising with this store makes every trust manager the factory returns accept only
      // chains that lead to the single stored certificate.
      trustManagerFactory.init(keyStore);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // The first X509TrustManager wins, and the method returns at once.
      for (int i = 0; i < trustManagers.length; i++)
      {
        if ((trustManagers[i] instanceof X509TrustManager))
        {
          this.trustManager = ((X509TrustManager)trustManagers[i]);
          return;
        }
      }
      return;
    }
    catch (Exception exception)
    {
      // Any failure is only printed, and the delegate field stays unset.
      exception.printStackTrace();
    }
  }
  
  public final boolean verify(String hostname, SSLSession session)
  {
    // Adds no host check of its own, so the result is the same as the platform default.
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
  
  public final void checkClientTrusted(X509Certificate[] chain, String authType)
  {
    Logger.debug(strings[4], strings[5]);
  }
  
  public final void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    Logger.debug(strings[4], strings[3]);
    // The delegate throws CertificateException when the chain does not lead to the stored
    // certificate.
    this.trustManager.checkServerTrusted(chain, authType);
  }
  
  public final X509Certificate[] getAcceptedIssuers()
  {
    Logger.debug(strings[4], strings[6]);
    return this.trustManager.getAcceptedIssuers();
  }
}
